/* Stand-in cloud: the areas whose endpoints and seed data the cloud loads, in this order. One line per area. */
package standin.cloud;

final class CloudAreas {
    static final CloudArea[] ALL = {
            new LinkArea(),
            new AccountArea(),
            new BundlesArea(),
            new OlderArea(),
            new MessageArea(),
            new HomeArea(),
            new VasArea(),
            new MiniProgramArea(),
            new DeviceDetailArea(),
            new DeviceArea(),
    };

    private CloudAreas() {
    }
}
