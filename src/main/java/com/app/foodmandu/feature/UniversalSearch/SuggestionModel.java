/*
 * Plain data holder for one suggestion's title and subtitle, both public and mutable.
 */
package com.app.foodmandu.feature.UniversalSearch;

public class SuggestionModel {
    public String subtitle;
    public String title;
}
