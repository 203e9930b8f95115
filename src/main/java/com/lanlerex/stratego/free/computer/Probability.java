package com.lanlerex.stratego.free.computer;

import java.util.Random;

/**
 * A likelihood score with a separate weight. The constructor and jitterLikelihood keep the
 * likelihood within 0.0 to 1.0, while the weight is stored as given.
 */
public class Probability {

    /**
     * Static, so one generator serves every instance.
     */
    private static Random random = new Random();
    private double likelihood;
    private double weight;

    public Probability(double likelihood, double weight) {
        this.likelihood = likelihood;
        // ensure likelihood is valid value
        if (likelihood < 0.0) {
            this.likelihood = 0.0;
        } else if (likelihood > 1.0) {
            this.likelihood = 1.0;
        }
        this.weight = weight;
    }

    public void setLikelihood(double likelihood) {
        this.likelihood = likelihood;
    }

    public double getLikelihood() {
        return likelihood;
    }

    /**
     * Changes this instance and returns it so calls can be chained. Example: nextDouble 0.9 gives
     * 0.045 - 0.025 = +0.02, so 0.99 becomes 1.01 and is clamped to 1.0.
     */
    public Probability jitterLikelihood() {
        // Shift the likelihood by a random amount in [-0.025, 0.025).
        likelihood += random.nextDouble() / 20.0 - 0.025;
        // make sure result is still in bounds
        if (likelihood > 1.0) {
            likelihood = 1.0;
        } else if (likelihood < 0.0) {
            likelihood = 0.0;
        }
        return this;
    }

    public double getWeight() {
        return weight;
    }

}
