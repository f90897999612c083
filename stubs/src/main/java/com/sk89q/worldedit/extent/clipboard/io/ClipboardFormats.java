// Stand-in for WorldEdit's ClipboardFormats: Sponge .schem files (v2, v3), read through schematic4j.
package com.sk89q.worldedit.extent.clipboard.io;

import com.sk89q.worldedit.extent.clipboard.Clipboard;
import com.sk89q.worldedit.math.BlockVector3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import net.sandrohc.schematic4j.SchematicLoader;
import net.sandrohc.schematic4j.schematic.SpongeSchematic;

public final class ClipboardFormats {
    public static ClipboardFormat findByFile(File file) {
        // Only the .schem name ending is checked here, and only the Sponge format is read, while
        // WorldEdit's own lookup also recognises its other schematic formats, such as the legacy
        // .schematic.
        return file.getName().endsWith(".schem") ? ClipboardFormats::sponge : null;
    }

    private static ClipboardReader sponge(InputStream in) {
        return new ClipboardReader() {
            public Clipboard read() throws IOException {
                SpongeSchematic schematic;
                try {
                    schematic = (SpongeSchematic) SchematicLoader.load(in);
                } catch (Exception ex) {
                    throw new IOException("Not a Sponge schematic: " + ex.getMessage(), ex);
                }
                Map<String, Object> meta = schematic.metadata == null ? Map.of() : schematic.metadata.extra;
                BlockVector3 offset = BlockVector3.at((int) meta.getOrDefault("WEOffsetX", 0),
                        (int) meta.getOrDefault("WEOffsetY", 0), (int) meta.getOrDefault("WEOffsetZ", 0));
                Map<BlockVector3, String> blocks = new LinkedHashMap<>();
                for (int x = 0; x < schematic.width(); x++) {
                    for (int y = 0; y < schematic.height(); y++) {
                        for (int z = 0; z < schematic.length(); z++) {
                            blocks.put(offset.add(x, y, z), schematic.block(x, y, z).block());
                        }
                    }
                }
                return () -> blocks;
            }

            public void close() throws IOException { in.close(); }
        };
    }
}
