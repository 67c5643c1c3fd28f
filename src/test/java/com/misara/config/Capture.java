package com.misara.config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Collects what ConfigurationReader logs from the moment it is attached, and what a piece of
 * code prints.
 */
class Capture extends Handler {
    private static final Logger logger = Logger.getLogger(ConfigurationReader.class.getName());
    private final List<LogRecord> records = new ArrayList<>();

    static Capture log() {
        Capture capture = new Capture();
        logger.addHandler(capture);
        return capture;
    }

    /** The records logged as SEVERE, in order. */
    List<LogRecord> severe() {
        List<LogRecord> severe = new ArrayList<>();
        for (LogRecord record : records) {
            if (record.getLevel() == Level.SEVERE) {
                severe.add(record);
            }
        }
        return severe;
    }

    static String stdout(Runnable code) {
        PrintStream original = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            code.run();
        } finally {
            System.setOut(original);
        }
        return printed.toString();
    }

    @Override
    public void publish(LogRecord record) {
        records.add(record);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
