// Stand-in for the image-chooser library (com.kbeanie:image-chooser-library), which no registry serves:
// the image that ImageChooserManager picked or captured, as local file paths.
package com.kbeanie.imagechooser.api;

public class ChosenImage {
    private final String filePathOriginal;
    private final String fileThumbnailSmall;

    ChosenImage(String filePathOriginal, String fileThumbnailSmall) {
        this.filePathOriginal = filePathOriginal;
        this.fileThumbnailSmall = fileThumbnailSmall;
    }

    public String getFilePathOriginal() {
        return filePathOriginal;
    }

    public String getFileThumbnailSmall() {
        return fileThumbnailSmall;
    }
}
