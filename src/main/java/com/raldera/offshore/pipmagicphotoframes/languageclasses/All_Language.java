/*
 * Holds one row of the language list: a display name, a drawable id for its flag, a language code,
 * and a selection marker kept as the text "true" or "false".
 */
package com.raldera.offshore.pipmagicphotoframes.languageclasses;

public class All_Language {
    String name;
    Integer image;
    String alpha2;
    String selected;

    public All_Language(String name, Integer image,String alpha2,String selected) {
        this.name = name;
        this.image = image;
        this.selected=selected;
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

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected=selected;
    }
}
