#!/usr/bin/env python3
"""Android build step that Maven cannot do: called by pom.xml in the initialize phase.

- unpacks every AAR that maven-dependency-plugin copied to target/aar and extracts the classes of
  their classes.jar into target/classes, which is on every class path of the build (Maven 3
  resolves all dependencies before the first plugin runs, so a jar made here can't be one);
- links src/main/res with the AARs' resources through Debian's aapt, which writes R for the app,
  for com.torverio.base and for every library package; the libraries' R classes are compiled
  into target/classes too, the app's two go to target/generated-sources/r;
- writes the test config that points Robolectric at the linked resources and the manifest;
- gives the compilers the Android API without two hidden methods (see strip_hidden_api); with
  --clean, after compiling, it takes those classes away again.
"""
import glob
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AAR_DIR = os.path.join(TARGET, "aar")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src", "main", "res")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_ALL = os.path.expanduser("~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/"
                                 "android-all-15-robolectric-14663667-2.jar")
# Hidden (@hide) in the SDK, but present in android-all, which the build compiles against: with
# them, the screens' getUser()/getUserId() and BaseApp.getUser() would clash with Context's.
HIDDEN = {"getUser": "()Landroid/os/UserHandle;", "getUserId": "()I"}
HIDDEN_IN = ("android/content/Context.class", "android/content/ContextWrapper.class")
APP_PACKAGES = ("com.torverio.cashier", "com.torverio.base")


def unpack(aar):
    out = aar[:-4]
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
    return out


def fix_res(src, dst):
    """Copies an AAR's res/, rewriting the three forms that aapt1 refuses."""
    for path in glob.glob(os.path.join(src, "**", "*"), recursive=True):
        if os.path.isdir(path):
            continue
        rel = os.path.relpath(path, src)
        out = os.path.join(dst, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        if not path.endswith(".xml"):
            shutil.copyfile(path, out)
            continue
        with open(path, encoding="utf-8") as f:
            text = f.read()
        folder = rel.split(os.sep)[0]
        if folder.startswith("values"):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
            text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
        else:
            text = text.replace('"@id/', '"@+id/')
        with open(out, "w", encoding="utf-8") as f:
            f.write(text)


def without_methods(data, hidden):
    """A class file's bytes without the methods named in hidden (name -> descriptor)."""
    count = struct.unpack(">H", data[8:10])[0]
    utf8, pos, i = {}, 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            utf8[i] = data[pos + 3:pos + 3 + length].decode("utf-8", "replace")
            pos += 3 + length
        else:
            pos += {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 15: 4}.get(tag, 5)
            i += 1 if tag in (5, 6) else 0
        i += 1
    pos += 6
    pos += 2 + 2 * struct.unpack(">H", data[pos:pos + 2])[0]

    def members(pos):
        found = []
        count, pos = struct.unpack(">H", data[pos:pos + 2])[0], pos + 2
        for _ in range(count):
            start = pos
            name, desc, attributes = struct.unpack(">HHH", data[pos + 2:pos + 8])
            pos += 8
            for _ in range(attributes):
                pos += 6 + struct.unpack(">I", data[pos + 2:pos + 6])[0]
            found.append((start, pos, utf8[name], utf8[desc]))
        return found, pos

    _, methods_at = members(pos)
    methods, _ = members(methods_at)
    kept = [data[s:e] for s, e, name, desc in methods if hidden.get(name) != desc]
    return (data[:methods_at] + struct.pack(">H", len(kept)) + b"".join(kept)
            + data[methods[-1][1] if methods else methods_at + 2:])


def strip_hidden_api(classes):
    with zipfile.ZipFile(ANDROID_ALL) as z:
        for name in HIDDEN_IN:
            out = os.path.join(classes, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(without_methods(z.read(name), HIDDEN))


def package_of(manifest):
    with open(manifest, encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def main():
    if sys.argv[1:] == ["--clean"]:
        for name in HIDDEN_IN:
            path = os.path.join(TARGET, "classes", name)
            if os.path.exists(path):
                os.remove(path)
        return
    aars = sorted(glob.glob(os.path.join(AAR_DIR, "*.aar")))
    if not aars:
        sys.exit("no AARs in target/aar: run through Maven")
    res_dirs, packages, jars = [], [], []
    for aar in aars:
        out = unpack(aar)
        jars += [os.path.join(out, "classes.jar")] + sorted(glob.glob(os.path.join(out, "libs", "*.jar")))
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            fixed = out + "-res"
            if not os.path.isdir(fixed):
                fix_res(res, fixed)
            res_dirs.append(fixed)
            packages.append(package_of(os.path.join(out, "AndroidManifest.xml")))

    r_java = os.path.join(TARGET, "r-java")
    shutil.rmtree(r_java, ignore_errors=True)
    os.makedirs(r_java)
    apk = os.path.join(TARGET, "app.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-S", APP_RES]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-I", FRAMEWORK, "-J", r_java, "-F", apk,
            "--extra-packages", ":".join(list(APP_PACKAGES[1:]) + packages)]
    subprocess.run(cmd, check=True)

    # The app's R classes are compiled with the app; the libraries' ones go into the jar.
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    for pkg in APP_PACKAGES:
        rel = os.path.join(*pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(os.path.join(gen, rel)))
        shutil.move(os.path.join(r_java, rel), os.path.join(gen, rel))
    classes = os.path.join(TARGET, "classes")
    sources = glob.glob(os.path.join(r_java, "**", "R.java"), recursive=True)
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", classes] + sources, check=True)
    stamp = os.path.join(AAR_DIR, "classes.stamp")
    if not os.path.exists(stamp):
        for jar in jars:
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if n.endswith(".class")])
        open(stamp, "w").close()
    strip_hidden_api(classes)

    config = os.path.join(TARGET, "generated-test-resources", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={apk}\n")
        f.write(f"android_merged_manifest={MANIFEST}\n")
        f.write(f"android_custom_package={APP_PACKAGES[0]}\n")


if __name__ == "__main__":
    main()
