package app.prefs;

/** The filter option that UserPreferences holds as current. */
public interface FilterOption {
}
