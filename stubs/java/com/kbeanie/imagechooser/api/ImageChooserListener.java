// Stand-in for the image-chooser library (com.kbeanie:image-chooser-library), which no registry serves:
// receives the chosen image, or the reason it could not be had (called off the main thread).
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {
    void onImageChosen(ChosenImage image);

    void onError(String reason);
}
