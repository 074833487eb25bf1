// Stand-in (stubs/): what stands in a block; a plain one is anything that is not a sign.
package org.bukkit.block;

public class BlockState {
}
