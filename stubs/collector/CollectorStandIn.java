// Stands in for the analytics collector (collector.example:443, service AsyncEvent): a gRPC server
// on loopback that answers FireEvent from the request it got and keeps every request for the run
// to read back. start() points the settings garvabex.collector / garvabex.collector.plaintext at it.
package collector;

import io.grpc.Server;
import io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import proto.AsyncEventGrpc;
import proto.EventProto.FireEventRequest;
import proto.EventProto.FireEventResponse;

public class CollectorStandIn extends AsyncEventGrpc.AsyncEventImplBase {
    private static CollectorStandIn running;
    private final List<FireEventRequest> received = new ArrayList<>();
    private Server server;

    /**
     * Starts the stand-in once (later calls return the running one) and points the settings at it.
     */
    public static synchronized CollectorStandIn start() throws IOException {
        if (running == null) {
            CollectorStandIn standIn = new CollectorStandIn();
            InetAddress loopback = InetAddress.getLoopbackAddress();
            standIn.server = NettyServerBuilder.forAddress(new InetSocketAddress(loopback, 0)).addService(standIn).build().start();
            System.setProperty("garvabex.collector", loopback.getHostAddress() + ":" + standIn.server.getPort());
            System.setProperty("garvabex.collector.plaintext", "true");
            running = standIn;
        }
        return running;
    }

    /**
     * An event is taken when it has a name.
     */
    @Override
    public void fireEvent(FireEventRequest request, StreamObserver<FireEventResponse> responseObserver) {
        synchronized (this) {
            received.add(request);
            notifyAll();
        }
        boolean named = !request.getCustomEvent().getEventName().isEmpty();
        responseObserver.onNext(FireEventResponse.newBuilder().setSuccess(named).build());
        responseObserver.onCompleted();
    }

    public synchronized List<FireEventRequest> received() {
        return new ArrayList<>(received);
    }

    public synchronized void clear() {
        received.clear();
    }

    /**
     * The first kept request of that event, waiting up to timeoutMs for it; null if none came.
     */
    public synchronized FireEventRequest await(String eventName, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            for (FireEventRequest request : received) {
                if (request.getCustomEvent().getEventName().equals(eventName)) {
                    return request;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
    }
}
