// Stand-in for Fabric API's net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

/** The data generator of one mod: the packs it creates, for providers to be added to. */
public final class FabricDataGenerator {

    private final String modId;
    private final List<Pack> packs = new ArrayList<>();

    public FabricDataGenerator(String modId) { this.modId = modId; }

    public Pack createPack() {
        Pack pack = new Pack(modId);
        packs.add(pack);
        return pack;
    }

    /** Host side: the packs created so far. */
    public List<Pack> packs() { return packs; }

    /** The mod's generated pack. */
    public record Pack(String modId) {}
}
