// Stand-in for the Bluetooth receipt printer SDK (com.printer.sdk): the printer on a port. Text is
// buffered and sent to the port on flush.
package com.printer.sdk;

public class Printer implements PrinterWriter, PrinterDevice {
    private final PrinterPort port;
    private final StringBuilder buffer = new StringBuilder();

    public Printer(PrinterPort port) {
        this.port = port;
    }

    public Object getPort() {
        return port;
    }

    @Override
    public PrinterPort getPrinter() {
        return port;
    }

    @Override
    public PrinterPort getConnection() {
        return port;
    }

    @Override
    public synchronized void reset() {
    }

    @Override
    public void setAlign(int align) {
    }

    @Override
    public synchronized void printText(String text, int x, int bold, int size) {
        // x is the dot position on the line: 12 dots a half-width column (24 a Chinese character),
        // so the text is moved there with spaces.
        int column = 0;
        for (int i = buffer.lastIndexOf("\n") + 1; i < buffer.length(); i++) {
            column += buffer.charAt(i) < 0x80 ? 1 : 2;
        }
        for (; column < x / 12; column++) {
            buffer.append(' ');
        }
        buffer.append(text);
    }

    @Override
    public synchronized void feedLine() {
        buffer.append('\n');
    }

    @Override
    public synchronized void flush() {
        try {
            port.write(buffer.toString());
        } finally {
            buffer.setLength(0);
        }
    }
}
