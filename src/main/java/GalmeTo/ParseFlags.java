/*
 * Four column-parse flags: primary and nullable default on, unique and autoIncrement off.
 */
package GalmeTo;

// Internal parse flags.
class ParseFlags {
    public boolean primary = true;
    public boolean nullable = true;
    public boolean unique = false;
    public boolean autoIncrement = false;
}
