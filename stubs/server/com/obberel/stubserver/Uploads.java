/*
 * Part of the stub API server (see StubServer): keeps uploaded files and serves them back by URL
 * (/files/<n>/<name>), and answers any other image or media path the app names with a small file
 * it makes: a solid-colour PNG for images, a short silent WAV for audio and video.
 */
package com.obberel.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class Uploads {

    private final Map<String, Req.Part> stored = new ConcurrentHashMap<>();

    /** Keeps part and gives the URL it is served at. */
    public String store(Req.Part part) {
        String path = "/files/" + (stored.size() + 1) + "/" + part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        stored.put(path, part);
        return "http://cdn.example" + path;
    }

    StubServer.Route fileRoute(String path) {
        Req.Part part = stored.get(path);
        if (part != null) {
            return req -> Reply.bytes(part.contentType, part.data);
        }
        String lower = path.toLowerCase();
        if (lower.matches(".*\\.(png|jpg|jpeg|gif|bmp|webp)$")) {
            return req -> Reply.bytes("image/png", png(path.hashCode()));
        }
        if (lower.matches(".*\\.(mp3|wav|amr|mp4|3gp|avi|mov)$")) {
            return req -> Reply.bytes("audio/wav", silentWav());
        }
        return null;
    }

    /** A 32x32 PNG of one colour, chosen by seed. */
    static byte[] png(int seed) throws IOException {
        int size = 32;
        byte[] raw = new byte[size * (1 + size * 3)];
        byte r = (byte) (80 + (seed & 0x7f)), g = (byte) (80 + ((seed >> 8) & 0x7f)), b = (byte) (80 + ((seed >> 16) & 0x7f));
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = r;
                raw[i++] = g;
                raw[i++] = b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(data, "IHDR", header.toByteArray());
        chunk(data, "IDAT", compressed.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes("US-ASCII");
        out.writeInt(body.length);
        out.write(name);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt((int) crc.getValue());
    }

    /** Half a second of silence, 8 kHz mono 8-bit. */
    static byte[] silentWav() throws IOException {
        int samples = 4000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes("US-ASCII"));
        writeLittle(out, 36 + samples, 4);
        out.write("WAVEfmt ".getBytes("US-ASCII"));
        writeLittle(out, 16, 4);
        writeLittle(out, 1, 2);
        writeLittle(out, 1, 2);
        writeLittle(out, 8000, 4);
        writeLittle(out, 8000, 4);
        writeLittle(out, 1, 2);
        writeLittle(out, 8, 2);
        out.write("data".getBytes("US-ASCII"));
        writeLittle(out, samples, 4);
        for (int i = 0; i < samples; i++) {
            out.write(128);
        }
        return out.toByteArray();
    }

    private static void writeLittle(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }
}
