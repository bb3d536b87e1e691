package app.prefs;

/** The selection option that UserPreferences holds as current. */
public interface SelectionOption {
}
