// Stand-in for a Paper server's world: flat, STONE below y=64 and AIR from 64 up, heights -64 to 320.
package standin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;

public class StandInWorld implements World {
    private final Map<List<Integer>, Material> changed = new HashMap<>();
    public String getName() { return "world"; }
    public Block getBlockAt(int x, int y, int z) { return new StandInBlock(List.of(x, y, z)); }
    public int getMinHeight() { return -64; }
    public int getMaxHeight() { return 320; }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[sound] " + sound + " at " + location.x() + " " + location.y() + " " + location.z()
                + " volume " + volume + " pitch " + pitch);
    }

    private record Data(Material material) implements BlockData {
        public boolean matches(BlockData data) { return equals(data); }
    }

    private class StandInBlock implements Block {
        private final List<Integer> position;

        StandInBlock(List<Integer> position) { this.position = position; }

        public Material getType() {
            return changed.getOrDefault(position, position.get(1) < 64 ? Material.STONE : Material.AIR);
        }

        public BlockData getBlockData() { return new Data(getType()); }
        /**
         * applyPhysics is ignored, so no neighbouring block updates happen here, as they would in
         * Paper with physics on.
         */
        public void setType(Material type, boolean applyPhysics) { changed.put(position, type); }

        public void setBlockData(BlockData data, boolean applyPhysics) {
            setType(((Data) data).material(), applyPhysics);
        }
    }
}
