// Stand-in for the artist image server, used by the runs and tests: a MockWebServer dispatcher that answers
// GET /artists/<url-encoded artist name> with the sample library's artists/<name>.png, or 404 when there is none.
package stubs.mediastore;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.file.Files;

public final class ArtistImageServer extends Dispatcher {

    private static final String PREFIX = "/artists/";

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        if (!"GET".equals(request.getMethod()) || path == null || !path.startsWith(PREFIX)) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            String name = URLDecoder.decode(path.substring(PREFIX.length()).split("\\?")[0], "UTF-8");
            File image = new File(SampleLibrary.sampleDir(), "artists/" + name + ".png");
            if (name.contains("/") || !image.isFile()) {
                return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(Files.readAllBytes(image.toPath())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
