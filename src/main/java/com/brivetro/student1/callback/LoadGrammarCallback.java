/*
 * Callback with one argument-free method, loadGrammar, used to trigger grammar loading.
 */
package com.brivetro.student1.callback;

public interface LoadGrammarCallback {
    void loadGrammar();
}
