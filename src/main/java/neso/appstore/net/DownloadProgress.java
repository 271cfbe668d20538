/*
 * Mutable holder for the state of one download.
 */
package neso.appstore.net;

/**
 * 下载进度信息
 *
 */
public class DownloadProgress {

    private String fileName;
    private String filePath;
    /**
     * Starts at 0 and is updated as bytes arrive.
     */
    private long bytesRead = 0;
    /**
     * A value of -1 marks the total size as not yet known.
     */
    private long totalBytes = -1;

    /**
     * The percentage is not derived here from bytesRead and totalBytes. Whoever updates the
     * progress must set it.
     */
    private double percent = 0;

    public long getBytesRead() {
        return bytesRead;
    }

    public double getPercent() {
        return percent;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setBytesRead(long bytesRead) {
        this.bytesRead = bytesRead;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setFileName(String fileName) {

        this.fileName = fileName;
    }
}
