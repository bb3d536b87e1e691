/*
 * Declares a preferences contract with getters for the current filter, language, selection, sort,
 * user id and key name, setters for flags and values, and lifecycle calls such as reload, commit,
 * clearAll and release; only the method shapes are fixed here.
 */
package app.prefs;

import java.util.Map;

import app.search.ScrollCallback;

public interface UserPreferences {
    void reload();

    void removeValue(String key);

    FilterOption currentFilter();

    String currentLanguage();

    SelectionOption currentSelection();

    SortOption currentSort();

    ScrollCallback fetchFlagged(String key, boolean fallback);

    ScrollCallback fetchWithFlag(String key, boolean fallback);

    ScrollCallback initialize();

    void storeKeyValue(String key, String value);

    void saveValue(String value);

    boolean hasSession();

    boolean isActive();

    void refresh();

    void clearAll();

    String currentUserId();

    void reset();

    void setDebugMode(boolean enabled);

    void setLoading(boolean loading);

    void clearCache();

    void setOnline(boolean online);

    void selectItem(String item);

    void setNotifications(boolean enabled);

    String readKeyName();

    /**
     * Returns a raw Map, so key and value types are unchecked for callers.
     */
    Map asMap();

    void setLanguage(String language);

    void setUserId(String userId);

    void setKeyName(String keyName);

    void updateValue(String value);

    void commit();

    void release();

    final class Companion {
    }
}
