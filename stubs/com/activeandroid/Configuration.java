// Stand-in for ActiveAndroid's Configuration: the database file name and version ActiveAndroid opens.
package com.activeandroid;

import android.content.Context;

public class Configuration {
    private final Context mContext;
    private final String mDatabaseName;
    private final int mDatabaseVersion;

    private Configuration(Context context, String databaseName, int databaseVersion) {
        mContext = context;
        mDatabaseName = databaseName;
        mDatabaseVersion = databaseVersion;
    }

    public Context getContext() {
        return mContext;
    }

    public String getDatabaseName() {
        return mDatabaseName;
    }

    public int getDatabaseVersion() {
        return mDatabaseVersion;
    }

    public static class Builder {
        private final Context mContext;
        /**
         * ActiveAndroid uses these defaults only when the manifest's AA_DB_NAME and AA_DB_VERSION
         * meta-data are absent; this stub never reads the manifest.
         */
        private String mDatabaseName = "Application.db";
        private int mDatabaseVersion = 1;

        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public Builder setDatabaseName(String databaseName) {
            mDatabaseName = databaseName;
            return this;
        }

        public Builder setDatabaseVersion(int databaseVersion) {
            mDatabaseVersion = databaseVersion;
            return this;
        }

        public Configuration create() {
            return new Configuration(mContext, mDatabaseName, mDatabaseVersion);
        }
    }
}
