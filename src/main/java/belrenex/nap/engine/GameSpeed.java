package belrenex.nap.engine;

/**
 * The game speeds the settings offer, each with the delay in milliseconds before a computer
 * player plays its card.
 */
public enum GameSpeed {
    SLOW(1500), NORMAL(1000), FAST(500);

    private final int gameSpeed;

    GameSpeed(int gameSpeed) {
        this.gameSpeed = gameSpeed;
    }

    public int getGameSpeed() {
        return gameSpeed;
    }
}
