package hojo.playhojo.forU.movies;

/**
 * A movie name offered as a search suggestion.
 */
public class searchList {
    private String name;

    /**
     * The name is set once here; there is no setter.
     */
    public searchList(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
