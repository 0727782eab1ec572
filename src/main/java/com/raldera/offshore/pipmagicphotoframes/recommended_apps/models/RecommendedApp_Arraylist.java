/*
 * Holds one recommended app's name, link and icon drawable name, set in the constructor and read
 * through getters; the adapter parses the link as a uri.
 */
package com.raldera.offshore.pipmagicphotoframes.recommended_apps.models;

public class RecommendedApp_Arraylist {
    String name;
    String link;
    /**
     * The name of the icon's drawable.
     */
    String icon;

    public RecommendedApp_Arraylist(String name, String link, String icon) {
        this.name = name;
        this.link = link;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getIcon() {
        return icon;
    }
}
