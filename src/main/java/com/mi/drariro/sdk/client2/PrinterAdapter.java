/*
 * Forwards log lines to the given DrariRoPrinter, but only at levels above 3 and only when a
 * printer was supplied.
 */
package com.mi.drariro.sdk.client2;

import com.mi.drariro.log.printer.Printer;
import com.mi.drariro.sdk.callback.DrariRoPrinter;

/**
 * 将 {@link DrariRoPrinter} 适配到 {@link Printer}。
 */
public final class PrinterAdapter implements Printer {

    public final DrariRoPrinter printer;

    public PrinterAdapter(DrariRoPrinter printer) {
        this.printer = printer;
    }

    @Override
    public void print(int logLevel, int logId, String tag, String tag2, String msg) {
        if (printer != null && logLevel > 3) {
            printer.print(logLevel, logId, tag, tag2, msg);
        }
    }
}
