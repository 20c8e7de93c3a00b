/*
 * Each constant holds two label keys. Its getters look them up through Labels.getLabel on every
 * call, so no text is resolved when a constant is created.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

/**
 * The tutorials offered on the welcome screen, each a name and the path of its project.
 */
public enum Tutorial {
    ;

    private final String nameKey;
    private final String pathKey;

    Tutorial(String nameKey, String pathKey) {
        this.nameKey = nameKey;
        this.pathKey = pathKey;
    }

    public String getTutName() {
        return Labels.getLabel(nameKey);
    }

    public String getPdfPath() {
        return Labels.getLabel(pathKey);
    }
}
