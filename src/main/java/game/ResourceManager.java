package game;

// Holds the game's shared resources.
public final class ResourceManager {
}
