/*
 * Declares an empty public class Spot with no fields or methods.
 */
package artefatos;

public class Spot {

}
