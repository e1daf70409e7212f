// Stand-in for libGDX's FileHandle: an app asset (read-only) or a file in the app's files directory; no classpath or external files.
package com.badlogic.gdx.c;
import android.content.res.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class a {
  private final AssetManager assets; private final String path; private final File file;
  public a(AssetManager assets, String path) { this.assets = assets; this.path = path; this.file = null; }
  public a(File file) { this.assets = null; this.path = file.getPath(); this.file = file; }
  public String path() { return path; }
  public FileHandle child(String name) {
    return file != null ? new FileHandle(new File(file, name)) : new FileHandle(assets, path.isEmpty() ? name : path + "/" + name);
  }
  public FileHandle parent() {
    if (file != null) return new FileHandle(file.getAbsoluteFile().getParentFile());
    int slash = path.lastIndexOf('/');
    return new FileHandle(assets, slash < 0 ? "" : path.substring(0, slash));
  }
  public InputStream read() {
    try { return file != null ? new FileInputStream(file) : assets.open(path); }
    catch (IOException e) { throw new GdxRuntimeException("Could not open " + path, e); }
  }
  public boolean d() {
    if (file != null) return file.exists();
    // An asset directory counts as missing here, because only opening it as a file is tried;
    // libGDX's Android handle also lists the path, so a directory with entries exists.
    try (InputStream in = assets.open(path)) { return true; } catch (IOException e) { return false; }
  }
  public byte[] n() {
    try (InputStream in = read()) { return in.readAllBytes(); } catch (IOException e) { throw new GdxRuntimeException("Could not read " + path, e); }
  }
  public String m() { return new String(n(), StandardCharsets.UTF_8); }
  public Writer c(String charset) {
    try { return new OutputStreamWriter(output(), charset); } catch (IOException e) { throw new GdxRuntimeException("Could not open " + path + " for writing", e); }
  }
  public void a(byte[] bytes) {
    try (OutputStream out = output()) { out.write(bytes); } catch (IOException e) { throw new GdxRuntimeException("Could not write " + path, e); }
  }
  /**
   * An app asset gives false here, while libGDX's delete throws a GdxRuntimeException for an
   * internal file.
   */
  public boolean o() { return file != null && file.delete(); }
  private OutputStream output() throws IOException {
    if (file == null) throw new GdxRuntimeException(path + " is an app asset, which is read-only");
    File parent = file.getParentFile();
    if (parent != null) parent.mkdirs();
    return new FileOutputStream(file, false);
  }
}
