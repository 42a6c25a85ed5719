/* Part of the stub API server (see StubServer): reads a seed file of seed/ into memory. */
package com.obberel.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public final class Seed {

    private Seed() {
    }

    /** The object in seed/NAME.json, parsed anew on each call. */
    public static JsonObject load(String name) {
        try (InputStream in = Seed.class.getResourceAsStream("seed/" + name + ".json")) {
            if (in == null) {
                throw new IllegalStateException("no seed file " + name);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
