/*
 * Three plain constants with no fields or methods, naming run states.
 */
package com.privavik.quablo;

/**
 * The state of a run as the main toolbar follows it.
 */
enum TaskState {
    IDLE, START, END
}
