/*
 * Gives each test a fresh temporary folder with a StandInServer run in it, and hands back what was
 * printed to System.out, one batch per call to run.
 */
package com.welvalor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

/**
 * Runs GodTraps on the stand-in server in a temporary folder and captures what the console prints.
 */
abstract class ServerTest {
    @TempDir
    File dir;
    StandInServer server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream systemOut;

    @BeforeEach
    void captureOutput() {
        systemOut = System.out;
        // Redirected before each test so all server output lands in the buffer.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void stop() {
        // Every test must call start first; otherwise server is null here.
        server.stop();
        System.setOut(systemOut);
    }

    void write(String path, String text) throws IOException {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    String start(String... plugins) throws Exception {
        server = new StandInServer(dir, plugins);
        server.start();
        return run();
    }

    String run(String... lines) throws Exception {
        for (String line : lines) {
            server.console(line);
        }
        // Returns only what was printed since the last call, trimmed, and empties the buffer, so
        // each run sees just its own lines.
        String text = out.toString(StandardCharsets.UTF_8).trim();
        out.reset();
        return text;
    }
}
