package com.quanonor.jestersspellframework.player;

/**
 * Stores a player's mana. It starts full and never leaves 0 to maxMana.
 */
public class PlayerMagicData {

    private final int maxMana;
    private int currentMana;

    public PlayerMagicData(int maxMana) {
        this.maxMana = maxMana;
        this.currentMana = maxMana;
    }

    public int getCurrentMana() {
        return this.currentMana;
    }

    public int getMaxMana() {
        return this.maxMana;
    }

    /**
     * The value is clamped, so a drain past zero leaves 0 and an overfill leaves maxMana.
     */
    public void setCurrentMana(int mana) {
        this.currentMana = Math.max(0, Math.min(mana, this.maxMana));
    }

    public boolean hasEnoughMana(int cost) {
        return this.currentMana >= cost;
    }

    public void consumeMana(int cost) {
        setCurrentMana(this.currentMana - cost);
    }

    /**
     * Tops up to maxMana at most. With 90 of 100, restoring 20 gives 100.
     */
    public void restoreMana(int amount) {
        setCurrentMana(this.currentMana + amount);
    }
}
