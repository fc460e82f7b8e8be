// Stand-in for ZBar (net.sourceforge.zbar): one decoded code; getData() is its text.
package net.sourceforge.zbar;

public class Symbol {
    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
