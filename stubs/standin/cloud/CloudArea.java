/* Stand-in cloud: one area's endpoints and seed data, listed in CloudAreas. */
package standin.cloud;

public interface CloudArea {
    /** Adds this area's routes (cloud.path / cloud.api) and seed rows (cloud.store()); runs again on each reset. */
    void register(StandInCloud cloud);
}
