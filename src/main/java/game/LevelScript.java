package game;

// Spawn state and movement script shared by the current level's aliens.
public class LevelScript {

  // Alien spawn (initial) position
  public int spawnX;
  public int spawnY;
  // Alien movement algorithm
  public int alienType;
  // Mask value
  public int mask;
  // Time between spawns (in sim cycles)
  public int spawnDelay;
  // Number of aliens to spawn
  public int spawnLimit;
  // Movement script bytes for this level
  public byte data[];
  // Number of aliens currently spawned
  public int spawned;
  // Number of aliens currently removed
  public int killed;
  // In simulation cycles
  public int spawnTimer;
  // Alien wrapping?
  public boolean wrap;


  /**
   * A zero timer lets the first alien spawn on the first cycle that spawning is allowed.
   */
  public void reset() {
    spawned = 0;
    killed = 0;
    spawnTimer = 0;
  }
  
}
