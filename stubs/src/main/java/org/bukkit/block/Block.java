// Stand-in (stubs/): a block of the console's world, holding its state.
package org.bukkit.block;

public class Block {
  private BlockState state = new BlockState();

  public BlockState getState() {
    return state;
  }

  public void setState(BlockState state) {
    this.state = state;
  }
}
