/*
 * The two roles an ability type can be tied to, which AbilityRegistry matches when filtering.
 */
package com.garravex.kindredsouls.api;

public enum AbilityRole {
    GUARDIAN,
    WARD
}
