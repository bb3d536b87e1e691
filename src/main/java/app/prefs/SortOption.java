package app.prefs;

/** The sort option that UserPreferences holds as current. */
public interface SortOption {
}
