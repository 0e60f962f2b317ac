package hojo.playhojo.forU.movies;

/**
 * Which side's buttons are showing, with GONE meaning neither side is open.
 */
enum ButtonsState {
    GONE,
    LEFT_VISIBLE,
    RIGHT_VISIBLE
}
