// Stand-in for the update SDK's AppBean (SDK not served): the newer build's download address and release note.
package com.pgyersdk.javabean;

public class AppBean {
    private String downloadURL;
    private String releaseNote;

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }
}
