package com.app.foodmandu.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;

/**
 * The home page state of the last layout load (one row): whether the area is out of service.
 */
@Table(name = "HomeInfo")
public class HomeInfo extends Model {

    @Column(name = "outOfService")
    private boolean outOfService;

    public HomeInfo() {
        super();
    }

    public static void deleteAll() {
        new Delete().from(HomeInfo.class).execute();
    }

    public boolean getOutOfService() { return outOfService; }
    public void setOutOfService(boolean outOfService) { this.outOfService = outOfService; }
}
