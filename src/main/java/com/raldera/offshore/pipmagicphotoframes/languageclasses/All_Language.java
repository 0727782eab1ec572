package com.raldera.offshore.pipmagicphotoframes.languageclasses;

public class All_Language {
    String name;
    Integer image;
    String alpha2;
    /**
     * Holds the string "true" or "false". The adapter shows the check mark only for "true".
     */
    String index;

    public All_Language(String name, Integer image,String alpha2,String index) {
        this.name = name;
        this.image = image;
        this.index=index;
        this.alpha2 = alpha2;
    }

    public String getName() {
        return name;
    }

    public Integer getImage() {
        return image;
    }

    public String getAlpha2() {
        return alpha2;
    }

    public String getSelectedIndex() {
        return index;
    }

    public void setSelectedIndex(String index) {
        this.index=index;
    }
}
