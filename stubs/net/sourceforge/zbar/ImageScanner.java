// Stand-in for ZBar (net.sourceforge.zbar): scans a Y800 frame by handing it on to ZXing
// (com.google.zxing:core); ZXing needs none of the settings given to setConfig.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ImageScanner {
    private final MultiFormatReader reader = new MultiFormatReader();
    private List<Symbol> results = new ArrayList<Symbol>();

    public ImageScanner() {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /** Takes a setting for a symbol type (0: all types); ZXing needs none. */
    public void setConfig(int symbol, int setting, int value) {
    }

    /** Scans the frame and returns the number of symbols found (0 when none, or no full frame). */
    public int scanImage(Image image) {
        results = new ArrayList<Symbol>();
        byte[] data = image.getData();
        int width = image.getWidth();
        int height = image.getHeight();
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return 0;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                0, 0, width, height, false);
        try {
            // Only one code per frame is decoded here, so the count is at most 1, whereas ZBar
            // reports every symbol it finds in the frame.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            results.add(new Symbol(result.getText()));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        return results.size();
    }

    public SymbolSet getResults() {
        return new SymbolSet(results);
    }
}
