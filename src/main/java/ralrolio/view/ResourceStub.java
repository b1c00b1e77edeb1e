package ralrolio.view;

public final class ResourceStub {
}
