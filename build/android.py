#!/usr/bin/env python3
"""Unpacks the AARs Maven copied to target/aar and target/aar-test, and runs Debian's aapt once.

Library classes go to target/classes (test AARs to target/test-classes); aapt writes the R classes of the
app and of every library package to target/generated-sources/r and the resource apk to target/resources.ap_.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(aar_dir, classes_dir):
    """Extracts classes.jar and libs/*.jar of each AAR; returns [(package, res dir)]."""
    libs = []
    if not os.path.isdir(aar_dir):
        return libs
    os.makedirs(classes_dir, exist_ok=True)
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith(".aar"):
            continue
        dest = os.path.join(TARGET, "aar-unpacked", name[:-4])
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            aar.extractall(dest)
        jars = [os.path.join(dest, "classes.jar")]
        libdir = os.path.join(dest, "libs")
        if os.path.isdir(libdir):
            jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith(".jar")]
        for jar in filter(os.path.isfile, jars):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith(".class") or (entry.startswith("META-INF/services/") and not entry.endswith("/")):
                        z.extract(entry, classes_dir)
        with open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8") as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        res = os.path.join(dest, "res")
        # the old support library's attributes clash with androidx core's; slidinguppanel needs only its classes
        if package.startswith("android.support."):
            continue
        libs.append((package, res if os.path.isdir(res) and os.listdir(res) else None))
    return libs


def main():
    libs = unpack(os.path.join(TARGET, "aar"), os.path.join(TARGET, "classes"))
    unpack(os.path.join(TARGET, "aar-test"), os.path.join(TARGET, "test-classes"))
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-S", os.path.join(ROOT, "src/main/res")]
    for _, res in libs:
        if res:
            cmd += ["-S", res]
    packages = sorted({p for p, _ in libs})
    cmd += ["-I", FRAMEWORK, "-J", gen, "--extra-packages", ":".join(packages),
            "-F", os.path.join(TARGET, "resources.ap_")]
    sys.exit(subprocess.call(cmd))


if __name__ == "__main__":
    main()
