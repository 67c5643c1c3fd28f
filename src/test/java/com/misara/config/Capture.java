/*
 * Test helper that records what the ConfigurationReader logger publishes and what code prints to
 * standard output. log() adds a new handler to that shared static logger, publish keeps each
 * record in arrival order, and severe() filters them. stdout swaps System.out for an in-memory
 * buffer while a Runnable runs and restores it even if the code throws. openHandlesTo counts the
 * process's open file descriptors whose target ends with a given name.
 */
package com.misara.config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

/**
 * Collects what ConfigurationReader logs from the moment it is attached, and what a piece of
 * code prints.
 */
class Capture extends Handler {
    /**
     * Logger.getLogger returns the same instance for the same name, so a handler added here sees
     * records logged under the reader's class name.
     */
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
        // Autoflush is on, so println output reaches the buffer before toString reads it.
        System.setOut(new PrintStream(printed, true));
        try {
            code.run();
        } finally {
            System.setOut(original);
        }
        return printed.toString();
    }

    /** How many of this process's open files are the named file (read from Linux's /proc). */
    static long openHandlesTo(String name) throws IOException {
        // Each entry is a symbolic link to whatever the descriptor has open.
        try (Stream<Path> handles = Files.list(Paths.get("/proc/self/fd"))) {
            return handles.filter(handle -> {
                try {
                    // Path.endsWith compares whole name elements, so "root.json" matches
                    // /a/root.json but not /a/xroot.json.
                    return Files.readSymbolicLink(handle).endsWith(name);
                } catch (IOException closedMeanwhile) {
                    // A descriptor can close between listing and reading its link; it is then not
                    // counted.
                    return false;
                }
            }).count();
        }
    }

    @Override
    public void publish(LogRecord record) {
        // Every level is stored here; severe() does the filtering.
        records.add(record);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
