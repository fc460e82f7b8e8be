// Stand-in for ZBar (net.sourceforge.zbar): a frame to scan, its size, format ("Y800": one 8-bit
// luminance plane of width x height bytes) and data.
package net.sourceforge.zbar;

public class Image {
    private final int width;
    private final int height;
    private byte[] data;

    /**
     * The format argument is ignored here, unlike ZBar, which stores it.
     */
    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
