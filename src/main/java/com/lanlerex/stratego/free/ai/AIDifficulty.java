package com.lanlerex.stratego.free.ai;

/**
 * How hard the AI searches: AI.chooseMove searches getMinimumTreeDepth moves deep with no
 * deadline, then deeper until getMaximumMilliseconds have passed or getMaximumTreeDepth (null for
 * no cap) is reached.
 */
public enum AIDifficulty {
    /**
     * A four-move search.
     */
    MOVES_4(0, 4, 4);

    private final long maximumMilliseconds;
    private final int minimumTreeDepth;
    /**
     * Boxed so that null can mean no depth cap.
     */
    private final Integer maximumTreeDepth;

    AIDifficulty(long maximumMilliseconds, int minimumTreeDepth, Integer maximumTreeDepth) {
        this.maximumMilliseconds = maximumMilliseconds;
        this.minimumTreeDepth = minimumTreeDepth;
        this.maximumTreeDepth = maximumTreeDepth;
    }

    public long getMaximumMilliseconds() {
        return maximumMilliseconds;
    }

    public int getMinimumTreeDepth() {
        return minimumTreeDepth;
    }

    public Integer getMaximumTreeDepth() {
        return maximumTreeDepth;
    }
}
