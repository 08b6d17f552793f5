package dk;

/**
 * Stand-in for a shrinker-renamed library type under its short name (not identified; no package
 * exposes it). app/login/AccountExistsMapper (mode 1) only casts its argument to it and hands it on.
 */
public class x_2 {
}
