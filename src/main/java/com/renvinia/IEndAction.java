/*
 * Completion callback; CoinX passes itself to a motion and checks its landing cell in end().
 */
package com.renvinia;

public interface IEndAction {
    public void end();
}
