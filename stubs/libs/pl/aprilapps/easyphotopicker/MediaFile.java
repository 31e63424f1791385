// Stand-in for EasyImage (pl.aprilapps.easyphotopicker): a picked image as a local file.
package pl.aprilapps.easyphotopicker;

import java.io.File;

public class MediaFile {
    private final File file;

    public MediaFile(File file) {
        this.file = file;
    }

    public File getFile() { return file; }
}
