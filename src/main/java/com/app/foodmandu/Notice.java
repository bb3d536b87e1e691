/*
 * Plain holder for one notice, with no behaviour. Its title, texts, button labels and image fields
 * are all strings; start and end dates stay unparsed, and the link is kept as a Link object.
 */
package com.app.foodmandu;

import com.app.foodmandu.model.Link;

/**
 * Custom notice data model.
 */
public class Notice {

    public String code;

    public String message;

    public String title;

    public String subtitle;

    public String description;

    public String startDate;

    public String endDate;

    public String imageUrl;

    public Link link;

    public String id;

    public String notice;

    public String actionButtonText;

    public String okButtonText;

    public String imagePath;

    public String type;

    public String linkText;


}
